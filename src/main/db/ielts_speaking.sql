-- The bundled content: the build turns this script into the asset ielts_speaking.sqlite with
-- Debian's sqlite3. DataBaseHelper stamps the version on each copy it makes.

CREATE TABLE topic (t_id INTEGER PRIMARY KEY, t_name TEXT, t_image TEXT);
CREATE TABLE question_answer (qa_id INTEGER PRIMARY KEY, qa_part INTEGER, qa_topic_id INTEGER,
    qa_question TEXT, qa_answer TEXT, qa_idea TEXT);
CREATE TABLE vocabulary (v_id INTEGER PRIMARY KEY, v_topic_id INTEGER, v_word TEXT, v_desc TEXT,
    v_example TEXT);
CREATE TABLE lesson (l_id INTEGER PRIMARY KEY, l_title TEXT, l_content TEXT, l_source TEXT);
CREATE TABLE part_samples (ps_id INTEGER PRIMARY KEY, ps_part_id INTEGER, ps_topic_id INTEGER,
    ps_content TEXT);
CREATE TABLE exam (e_id INTEGER PRIMARY KEY, e_part1 INTEGER, e_part2 INTEGER, e_part3 INTEGER,
    e_band REAL);
-- the user's marks; the app fills them
CREATE TABLE pin (p_id INTEGER PRIMARY KEY, p_item_id INTEGER, p_part INTEGER);
CREATE TABLE done (d_id INTEGER PRIMARY KEY, d_item_id INTEGER, d_part INTEGER);

CREATE VIEW exam_v AS
SELECT exam.e_id, ps1.ps_content AS part_1, ps2.ps_content AS part_2, ps3.ps_content AS part_3,
    ps1.ps_topic_id AS topic_1, ps2.ps_topic_id AS topic_2, ps3.ps_topic_id AS topic_3, exam.e_band
FROM exam
LEFT JOIN part_samples ps1 ON exam.e_part1 = ps1.ps_id
LEFT JOIN part_samples ps2 ON exam.e_part2 = ps2.ps_id
LEFT JOIN part_samples ps3 ON exam.e_part3 = ps3.ps_id;

INSERT INTO topic VALUES
(1, 'Home', 'ic_topic_home'),
(2, 'Work and Study', 'ic_topic_work'),
(3, 'Travel', 'ic_topic_travel'),
(4, 'Technology', 'ic_topic_technology');

INSERT INTO question_answer VALUES
(1, 1, 1, 'Do you live in a house or a flat?',
 'I live in a flat on the fourth floor. It has two bedrooms and a small balcony. I share it with my sister, and we get on well.',
 'Say where it is and who you live with.'),
(2, 1, 1, 'Do you like your home?',
 'Yes, I do. Yes, I do, because it is bright and quiet. The only thing I would change is the kitchen, which is rather small.', NULL),
(3, 1, 1, 'What would you change about your home?',
 'I would add a study room. At the moment I work at the kitchen table, so it is hard to concentrate when others are cooking.', NULL),
(4, 1, 2, 'Do you work or are you a student?',
 'I am a student. I study civil engineering at the local university, and I am in my third year.',
 'Name the subject and the year.'),
(5, 1, 2, 'Why did you choose your subject?',
 'I have always liked building things. When I was a child, I spent hours with construction toys. Engineering felt like the natural choice.', NULL),
(6, 1, 2, 'What do you like most about your work or studies?',
 'The practical projects. We design small bridges and test them, and it is exciting to see whether our calculations were right.', NULL),
(7, 1, 3, 'Do you like travelling?',
 'Yes, very much. Travelling lets me meet new people and taste new food. I try to take at least one trip every year.', NULL),
(8, 1, 3, 'How do you usually travel long distances?',
 'Usually by train. It is comfortable, I can read on the way, and it is better for the environment than flying.', NULL),
(9, 1, 3, 'Where would you like to travel in the future?',
 'I would love to visit Japan. I am curious about its cities, its temples and, of course, its food.', NULL),
(10, 1, 4, 'How often do you use a computer?',
 'Every day. I use it for my assignments, for video calls with friends, and sometimes for games in the evening.', NULL),
(11, 1, 4, 'What apps do you use the most?',
 'Mostly messaging apps and a note-taking app. I also use a language app for ten minutes a day.', NULL),
(12, 1, 4, 'Do you think you spend too much time on your phone?',
 'Probably, yes. I check it more often than I need to. Lately I have been turning off notifications in the evening.', NULL),
(13, 2, 1, 'Describe a room in your home that you like. You should say: where it is, what it looks like, what you do there, and explain why you like it.',
 'The room I like most is our living room. It is on the ground floor, next to the garden. It has large windows, a soft sofa and a bookshelf that covers one wall. In the evening my family gathers there to talk, watch films or play board games. I like it because it feels warm and relaxed. It is the place where we spend time together.',
 'Use the four prompts as a plan: place, look, activities, reasons.'),
(14, 2, 2, 'Describe a teacher who helped you. You should say: who the teacher was, what subject they taught, how they helped you, and explain how you feel about this teacher.',
 'I would like to talk about my maths teacher at secondary school. She taught us algebra and geometry. I was weak at maths, but she stayed after class to explain problems step by step. She never made me feel slow. Thanks to her, I passed my exams with a good mark. I still feel grateful to her today.', NULL),
(15, 2, 3, 'Describe a journey you remember well. You should say: where you went, how you travelled, who you went with, and explain why you remember it.',
 'I remember a train journey along the coast with two friends. We travelled for six hours, and the view of the sea was beautiful the whole way. We played cards, shared snacks and talked about our plans. I remember it because it was our first trip without our parents. It made us feel independent.', NULL),
(16, 2, 4, 'Describe a piece of technology you find useful. You should say: what it is, when you got it, how you use it, and explain why it is useful to you.',
 'The piece of technology I find most useful is my laptop. I got it two years ago when I started university. I use it to write reports, attend online lectures and keep in touch with my family. It is useful because it lets me study anywhere. Without it, my daily life would be much harder.', NULL),
(17, 3, 1, 'How have homes in your country changed in recent years?',
 'Homes have become smaller, especially in big cities. Land is expensive, so more people live in flats. On the other hand, homes are better equipped now, with modern heating and appliances.', NULL),
(18, 3, 2, 'Should university education be free?',
 'In my opinion, it should be free, or at least affordable. Education benefits the whole society, not only the student. However, the government needs to fund it carefully, so that quality does not drop.',
 'Give both sides, then your view.'),
(19, 3, 3, 'What are the effects of tourism on local communities?',
 'Tourism brings jobs and money to local businesses. However, it can also raise prices and crowd the streets. The best approach is to plan tourism so that residents also benefit.', NULL),
(20, 3, 4, 'Will technology replace teachers in the future?',
 'I do not think so. Technology can deliver information, but teachers do much more than that. They motivate students, notice when someone is struggling, and adapt the lesson. Technology will help teachers, not replace them.', NULL);

INSERT INTO vocabulary VALUES
(1, 1, 'cosy', 'Comfortable, warm and relaxing.', 'Our living room is small but very cosy.'),
(2, 1, 'neighbourhood', 'The area around the place where you live.', 'I live in a quiet neighbourhood near the park.'),
(3, 2, 'deadline', 'The time by which a task must be finished.', 'I have a deadline for my project next Monday.'),
(4, 2, 'colleague', 'A person you work with.', 'My colleagues helped me a lot in my first week.'),
(5, 3, 'itinerary', 'A plan of a journey, with the places to visit.', 'Our itinerary included three cities in five days.'),
(6, 3, 'off the beaten track', 'Far from the places most tourists visit.', 'We found a lovely village off the beaten track.'),
(7, 4, 'user-friendly', 'Easy to use or understand.', 'The new app is very user-friendly.'),
(8, 4, 'cutting-edge', 'The most modern and advanced.', 'The lab uses cutting-edge equipment.');

INSERT INTO lesson VALUES
(1, 'Extend your Part 1 answers',
 'Part 1 questions are simple, but one-word answers do not show your level. Answer the question, then add a reason or an example. For instance, do not just say yes. Say yes, and explain why. Two or three sentences are usually enough.',
 'Practice notes'),
(2, 'Plan your Part 2 talk',
 'You have one minute to prepare. Write a few key words for each prompt on the card, not full sentences. Follow the order of the prompts while you speak. Keep talking until the examiner stops you, and use the last prompt to explain your feelings.',
 'Practice notes'),
(3, 'Give balanced opinions in Part 3',
 'Part 3 questions ask for ideas and opinions. Start with a clear answer, then look at the other side. Useful phrases are: on the one hand, on the other hand, and it depends on. Finish with a short conclusion.',
 'Practice notes');

INSERT INTO part_samples VALUES
(1, 1, 1, 'Do you live in a house or a flat? Do you like your home? What would you change about it?'),
(2, 1, 3, 'Do you like travelling? How do you usually travel long distances?'),
(3, 1, 4, 'How often do you use a computer? Do you spend too much time on your phone?'),
(4, 2, 2, 'Describe a teacher who helped you. You should say: who the teacher was, what subject they taught, how they helped you, and explain how you feel about this teacher.'),
(5, 2, 1, 'Describe a room in your home that you like. You should say: where it is, what it looks like, what you do there, and explain why you like it.'),
(6, 2, 3, 'Describe a journey you remember well. You should say: where you went, how you travelled, who you went with, and explain why you remember it.'),
(7, 3, 2, 'Should university education be free? What makes a good teacher?'),
(8, 3, 1, 'How have homes in your country changed? Is it better to rent or to buy a home?'),
(9, 3, 4, 'Will technology replace teachers? How has technology changed the way people work?');

INSERT INTO exam VALUES
(1, 1, 4, 7, 6.5),
(2, 2, 5, 8, 7.0),
(3, 3, 6, 9, 7.5);
