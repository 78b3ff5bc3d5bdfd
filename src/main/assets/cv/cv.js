// Functions WebViewAcrivity calls on the CV templates. Each template includes this file at the end
// of its body and gives the same ids to its sections; its own CSS gives it its look.
function $(id) { return document.getElementById(id); }
function drop(id) { var e = $(id); if (e) e.parentNode.removeChild(e); }
function text(id, value) { $(id).textContent = value; }

// Appends an item to a list; parts are [tag, text] pairs. "true" as last marks the list's end.
function item(list, last, parts) {
    var d = document.createElement('div');
    d.className = last === 'true' ? 'item last' : 'item';
    for (var i = 0; i < parts.length; i++) {
        var e = document.createElement(parts[i][0]);
        e.textContent = parts[i][1];
        d.appendChild(e);
    }
    $(list).appendChild(d);
}

function addPersonalDetaisl(name, title, email, website, phone, objective) {
    text('name', name); text('title', title); text('email', email);
    text('website', website); text('phone', phone); text('objective', objective);
}
function changePicture(base64) { $('picture').src = 'data:image/jpeg;base64,' + base64; }
function removePicture() { drop('picture'); }

// Style 1 lists skills; styles 2 and 3 run them as text with the separator given.
function addSkill(title, separator) {
    var skills = $('skills');
    if (separator === undefined) {
        var li = document.createElement('li');
        li.textContent = title;
        skills.appendChild(li);
    } else {
        skills.appendChild(document.createTextNode(title));
        skills.insertAdjacentHTML('beforeend', separator);
    }
}
function addEducation(institute, course, otherInfo, last) {
    item('education', last, [['h3', course], ['div', institute], ['p', otherInfo]]);
}
function addExperience(jobTitle, company, start, end, otherInfo, last) {
    item('experience', last, [['h3', jobTitle + ', ' + company], ['div', start + ' - ' + end], ['p', otherInfo]]);
}
function addreference(name, designation, company, address, phone, last) {
    item('references', last, [['h3', name], ['div', designation + ', ' + company], ['p', address + ' | ' + phone]]);
}

function removePersonalProfile() { drop('profile-section'); }
function removeWorkExperience() { drop('experience-section'); }
function removeKeySkills() { drop('skills-section'); }
function removeEmail() { drop('email-line'); }
function removeWebsite() { drop('website-line'); }
function removeRefferences() { drop('references-section'); }

// The preview pages show a template as cv/styleN.html#sample, filled with made-up values.
if (location.hash === '#sample') {
    addPersonalDetaisl('Jane Doe', 'Product Designer', 'jane.doe@example.com', 'janedoe.example.com',
        '+1 555 0100', 'Designer with eight years of work on mobile apps, looking to lead a small team.');
    var separator = $('skills').tagName === 'UL' ? undefined : '</br>';
    addSkill('Interaction design', separator);
    addSkill('Prototyping', separator);
    addEducation('State University', 'BA Graphic Design  ( 2008 - 2012 )', 'First class honours', 'true');
    addExperience('Lead Designer', 'Acme Apps', '2016', '2024', 'Led the design of three shipped apps.', 'false');
    addExperience('Designer', 'Pixel Works', '2012', '2016', 'Designed web and print material.', 'true');
    if ($('references')) addreference('John Smith', 'Director', 'Acme Apps', '1 Main St', '+1 555 0199', 'true');
}
